/*
 * Header for the signing list with a choose-certificate button, a sign button and a certificate
 * info panel. Clicks on both buttons are forwarded to the one listener stored by
 * setOnClickListener, which overrides View's setter, so the receiver tells the buttons apart by
 * the clicked view. checkForm sets the button label and enabled states from a numeric status.
 * setCertificateInfo shows or hides the info panel, which starts hidden together with the path
 * label.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.CertificateInfo;
import kz.lorrobex.ib_for_business.ui.certificate.views.CertificateInfoView;

public class SignListHeaderView extends LinearLayout implements View.OnClickListener {
	private String certificatePath;

	private OnClickListener onClickListener;

	private Button btnChooseCertificate;
	private Button btnSignDocuments;
	private TextView tvPath;

	private CertificateInfoView vCertificateInfo;


	public SignListHeaderView(Context context) {
		super(context);
		inflate();
	}
	public SignListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}
	public SignListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	private void inflate() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.v_sign_list_header, this);
		initView();
	}

	private void initView() {
		btnChooseCertificate = findViewById(R.id.btn_choose_certificate);
		btnSignDocuments = findViewById(R.id.btn_sign_documents);
		tvPath = findViewById(R.id.tv_path);
		vCertificateInfo = findViewById(R.id.v_certificate_info);

		btnChooseCertificate.setOnClickListener(this);
		btnSignDocuments.setOnClickListener(this);

		// Both start hidden; setCertificateInfo makes the panel visible once non-null info
		// arrives.
		tvPath.setVisibility(GONE);
		vCertificateInfo.setVisibility(GONE);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View v) {
		// The clicked button itself is passed on, so the receiver can distinguish the buttons by
		// their ids.
		onClickListener.onClick(v);
	}

	/**
	 * Statuses 1 and 3 show the normal sign label and status 2 shows the sign-only-without-errors
	 * label. Status 3 also disables choosing a certificate. Any other value leaves both buttons
	 * unchanged.
	 */
	public void checkForm(int status) {
		switch (status) {
			case 1:
				btnSignDocuments.setText(getContext().getString(R.string.sign_docs));
				btnSignDocuments.setEnabled(true);
				btnChooseCertificate.setEnabled(true);
				break;
			case 2:
				btnSignDocuments.setText(getContext().getString(R.string.sign_only_without_errors));
				btnSignDocuments.setEnabled(true);
				btnChooseCertificate.setEnabled(true);
				break;
			case 3:
				btnSignDocuments.setText(getContext().getString(R.string.sign_docs));
				btnSignDocuments.setEnabled(true);
				btnChooseCertificate.setEnabled(false);
				break;
		}
	}

	public String getCertificatePath() {
		return certificatePath;
	}

	public void setCertificatePath(String certificatePath) {
		this.certificatePath = certificatePath;
		onCertificatePathSet();
	}

	private void onCertificatePathSet() {

	}


	public void setCertificateInfo(CertificateInfo info) {
		if (info != null) {
			vCertificateInfo.setVisibility(VISIBLE);
			vCertificateInfo.initContent(info);
		} else {
			vCertificateInfo.setVisibility(GONE);
		}
	}


}
