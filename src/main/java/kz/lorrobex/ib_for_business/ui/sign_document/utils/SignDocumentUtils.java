/*
 * Signs an XML stream with an enveloped XML-DSig signature and checks signatures already inside a
 * parsed document. signDocInXml parses namespace-aware and picks signature and digest URIs from
 * the certificate's signature algorithm OID. It then appends the signature to the root, signs it
 * with the given key and writes the document back to text, returning null on any failure.
 * checkXmlStructure finds ds:Signature elements, checks each against the certificate embedded in
 * it, removes it and logs the result. It returns nothing.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import kz.lorrobex.ib_for_business.utils.Logger;
import kz.gov.pki.kalkan.asn1.pkcs.PKCSObjectIdentifiers;

import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SignDocumentUtils {

    /**
     * Подписывает данные в весии XML
     *
     * @param transformer - входной XML-документ
     * @param cert        - сертификат
     * @param GOSTKey     - закрытый ключ
     * @return - возвращает подписанный XML, если ошибки, то возвращает значение null
     */
    public static String signDocInXml(InputStream transformer, X509Certificate cert, PrivateKey GOSTKey) {

        // This stays null unless serialization finishes, so every failure path returns null.
        String signatureForSend = null;
        String signatureMethod;
        String digestMethod;
        String filePath = "";

        try {

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // XML-DSig elements and transforms are namespaced, so the parser must keep namespaces.
            documentBuilderFactory.setNamespaceAware(true);
            try {
                // If the parser rejects either feature, parsing goes on with its defaults.
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }

            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
            Document document = builder.parse(transformer);

            // This is the OID of the algorithm the certificate itself was signed with. RSA with
            // SHA-1 or SHA-256 picks the matching RSA URIs, and every other OID falls through to
            // the GOST URIs.
            String algorithmOID = cert.getSigAlgOID();

            if (algorithmOID.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption.getId())) {

                signatureMethod = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha1";
                digestMethod = "http://www.w3.org/2001/04/xmldsig-more#sha1";

            } else if (algorithmOID.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption.getId())) {

                signatureMethod = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
                digestMethod = "http://www.w3.org/2001/04/xmlenc#sha256";

            } else {

                signatureMethod = "http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311";
                digestMethod = "http://www.w3.org/2001/04/xmldsig-more#gost34311";

            }
            XMLSignature signature = new XMLSignature(document, filePath, signatureMethod);
            // A document with no root element is not signed, and the method returns null.
            if (document.getDocumentElement() != null) {
                // The signature goes inside the root element and must be in the tree before
                // signing, so the enveloped transform can drop it from the digest.
                document.getDocumentElement().appendChild(signature.getElement());
                Transforms transforms = new Transforms(document);
                // The enveloped transform runs first, removing the signature, and canonicalization
                // with comments follows, so comments count in the digest.
                transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
                transforms.addTransform(Transforms.TRANSFORM_C14N_WITH_COMMENTS);
                signature.addDocument("", transforms, digestMethod);
                // The certificate is embedded in KeyInfo, where checkXmlStructure reads it back
                // for verification.
                signature.addKeyInfo(cert);
                // This must follow addDocument and addKeyInfo, since it computes the digest and
                // the signature value over what they set up.
                signature.sign(GOSTKey);
                try {
                    StringWriter stringWriter = new StringWriter();
                    // A default transformer writes the signed DOM out as text.
                    Transformer transformer1 = TransformerFactory.newInstance().newTransformer();
                    transformer1.transform(new DOMSource(document), new StreamResult(stringWriter));
                    stringWriter.close();
                    signatureForSend = stringWriter.toString();

                } catch (TransformerConfigurationException e) {
                    e.printStackTrace();
                } catch (TransformerException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (XMLSecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureForSend;
    }

    public static void checkXmlStructure(Document xmlDocument) {
        try {
            Element rootElement = xmlDocument.getDocumentElement();
            // The match is by qualified name, so only signatures using the ds prefix are found.
            NodeList nodeList = rootElement.getElementsByTagName("ds:Signature");
            int signListSize = nodeList.getLength();
            for (int i = 0; i < signListSize; i++) {
                // The NodeList is live. Walking from the last item to the first keeps the lower
                // indexes valid as signatures are removed.
                Element signatureEl = (Element) nodeList.item(signListSize - 1 - i);
                if (signatureEl == null) {
                    System.err.println("Bad signature: Element 'ds:Reference' is not found in XML document");
                }

                XMLSignature signature = new XMLSignature(signatureEl, "");
                X509Certificate signingCert = signature.getKeyInfo().getX509Certificate();
                // Signatures without an X509 certificate in KeyInfo are neither checked nor
                // removed.
                if (signingCert != null) {
                    boolean verified = signature.checkSignatureValue(signingCert);
                    // removeChild accepts only a direct child of the root; any exception ends the
                    // loop through the outer catch.
                    rootElement.removeChild(signatureEl);
                    String res = Boolean.toString(verified);
                    // The verification result is only logged, never returned.
                    Logger.e(SignDocumentUtils.class, " Boolean.toString(verified)" + res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
