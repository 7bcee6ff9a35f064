/*
 * Shows one walkthrough page: an image and text picked by its one-based page number. Its yes
 * button reports to the hosting activity, and its no button opens BecomeClientInfoDialog for the
 * same page. newInstance stores the page number and the last-page flag both in fields and in the
 * argument bundle. onViewCreated reloads them from the arguments, and onActivityCreated then fills
 * the views. The host must implement OnNextStepButtonClickListener, because onAttach casts the
 * context to it.
 */
package kz.lorrobex.ib_for_business.ui.become_client;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;

/**
 * {@link Fragment} showing useful information about subscription to users.
 */
public class BecomeClientFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PAGE_POSITION = "page_position";
    private static final String ARG_IS_LAST_PAGE = "is_last_page";

    /**
     * Set in onAttach and cleared in onDetach, so clicks reach the activity only while the
     * fragment is attached.
     */
    private OnNextStepButtonClickListener onNextStepButtonClickListener;

    private int pagePosition;
    private boolean isLastPage;

    private ImageView ivIcon;
    private TextView tvText;

    /**
     * The framework recreates fragments through this public no-argument constructor, which is why
     * page data also travels in the arguments.
     */
    public BecomeClientFragment() {
    }

    /**
     * Creates instance of {@link BecomeClientFragment} and sets - pagePosition and isLastPage fields.
     * @param pagePosition indicates view pager position of current fragment.
     * @param isLastPage indicates if current item is last in {@link ViewPager}.
     * @return {@link BecomeClientFragment}
     */
    public static BecomeClientFragment newInstance(int pagePosition, boolean isLastPage) {
        BecomeClientFragment fragment = new BecomeClientFragment();
        // Fields set here are not restored when the fragment is recreated, so the same values are
        // also put into the arguments for onViewCreated to read.
        fragment.pagePosition = pagePosition;
        fragment.isLastPage = isLastPage;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        args.putBoolean(ARG_IS_LAST_PAGE, isLastPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface makes this cast throw
        // ClassCastException.
        onNextStepButtonClickListener = (OnNextStepButtonClickListener) context;
    }

    @Override
    public void onDetach() {
        onNextStepButtonClickListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The current field values act as defaults if a key is missing from the bundle.
            pagePosition = args.getInt(ARG_PAGE_POSITION, pagePosition);
            isLastPage = args.getBoolean(ARG_IS_LAST_PAGE, isLastPage);
        }

        initView(view);
    }

    /**
     * Gets reference to views and sets - listener.
     */
    private void initView(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvText = view.findViewById(R.id.tv_text);

        view.findViewById(R.id.btn_yes).setOnClickListener(this);
        view.findViewById(R.id.btn_no).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so ivIcon and tvText are already bound and pagePosition is
        // restored before the content is set.
        initContent();
    }

    /**
     * Sets - content to views depending on {@link #pagePosition}.
     */
    private void initContent() {
        // Only pages 1 to 3 have content; any other number leaves the image and text as the layout
        // defines them.
        switch (pagePosition) {
            case 1:
                ivIcon.setImageResource(R.drawable.paper_img);
                tvText.setText(getString(R.string.be_client_1));
                break;
            case 2:
                ivIcon.setImageResource(R.drawable.key_img);
                tvText.setText(getString(R.string.be_client_2));
                break;
            case 3:
                ivIcon.setImageResource(R.drawable.iphone_img);
                tvText.setText(getString(R.string.be_client_3));
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_become_client;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Passes the last-page flag so the activity decides whether to open
                // identification.
                onNextStepButtonClickListener.onNextStepButtonClick(isLastPage);
                break;

            case R.id.btn_no:
                // The dialog receives the same page number, so page 2 opens the dialog showing its
                // step-2 section.
                BecomeClientInfoDialog.newInstance(pagePosition).show(getFragmentManager(), "");
                break;
        }
    }
}
