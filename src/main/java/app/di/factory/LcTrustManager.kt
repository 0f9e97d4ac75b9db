/*
 * Pins the server certificate for TLS. checkServerTrusted rejects a null or empty chain or a null
 * auth type, then reads a certificate bundled in the app assets. It compares that certificate's
 * public key, subject and issuer with those of the first certificate the server presents. Any
 * mismatch throws CertificateException, which aborts the handshake. Client certificates are
 * accepted without checks, and no accepted issuers are advertised.
 */
package app.di.factory

import android.annotation.SuppressLint

import app.base.core.util.Logger
import com.selrolix.dalsaren.config.LCApp

import java.io.IOException
import java.math.BigInteger
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

private val logger = Logger(tag = "LCNetModule.kt")

class LcTrustManager : X509TrustManager {

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        /* Client certificates are not checked */
    }

    @Throws(java.security.cert.CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain == null) {
            throw java.security.cert.CertificateException("checkServerTrusted: X509Certificate array is null")
        }

        if (chain.isEmpty()) {
            throw java.security.cert.CertificateException("checkServerTrusted: X509Certificate is empty")
        }

        // A missing auth type is rejected before the asset is opened.
        if (authType == null) {
            throw java.security.cert.CertificateException("checkServerTrusted: AuthType is null")
        }

        // Load the pinned certificate bundled in the assets
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // The asset is opened through LCApp.appContext, so that context must be set before any TLS
        // handshake uses this manager; the finally block below closes the stream.
        val inputStream = LCApp.appContext.assets.open("*.lanfanapp.com.cer")
        var clientPublicKey = ""
        var clientSubject = ""
        var clientIssuser = ""

        try {
            try {
                //Obtain the pre-set public key of client
                val clientCertificate = certificateFactory.generateCertificate(
                    inputStream
                ) as X509Certificate
                val publicKey = clientCertificate.publicKey
                // Keys are compared as the lowercase hex of their encoded bytes read as a positive
                // BigInteger; for example, bytes 0x0A 0xFF give "aff", and leading zeros are
                // dropped the same way on both sides.
                clientPublicKey = BigInteger(1, publicKey.encoded).toString(16)
                clientSubject = clientCertificate.subjectDN.name
                clientIssuser = clientCertificate.issuerDN.name
                logger.debug("clientEncoded = $clientPublicKey, clientSubject = $clientSubject, clientIssUser = $clientIssuser")
            } catch (e: IOException) {
                logger.debug(e.toString())
            }
        } finally {
            inputStream.close()
        }

        //Dynamically obtain the public key of server
        val certificate = chain[0]
        // Only chain[0], the server's own certificate, is compared; the rest of the chain is not
        // looked at.
        val publicKey = certificate.publicKey
        val serverEncoded = BigInteger(1, publicKey.encoded).toString(16)
        val subject = certificate.subjectDN.name
        val issuser = certificate.issuerDN.name
        logger.debug("serverEncoded = $serverEncoded, subject = $subject, issuser = $issuser")

        //Authentication
        if (clientPublicKey != serverEncoded) {
            throw java.security.cert.CertificateException("server's PublicKey is not equals to client's PublicKey")
        }

        // Subject and issuer names are compared as the strings that getName() returns, so both
        // certificates must render them identically.
        if (clientSubject != subject) {
            throw java.security.cert.CertificateException("server's subject is not equals to client's subject")
        }

        if (clientIssuser != issuser) {
            throw java.security.cert.CertificateException("server's issuser is not equals to client's issuser")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // An empty array advertises no acceptable issuers to the peer.
        return arrayOf()
    }
}
