/*
 * Adds chainable OkHttpClient.Builder extensions that install an SSL socket factory whose trust
 * decisions come from LcTrustManager. The second one also loads a PKCS12 key store from a raw app
 * resource and uses it to supply client key managers.
 */
package app.di.factory

import app.base.Logger
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
* Installs an SSL socket factory backed by [LcTrustManager].
*/
fun OkHttpClient.Builder.verifyLcCA(): OkHttpClient.Builder {
    val trustAllCerts = arrayOf<TrustManager>(LcTrustManager())
    val sslContext = SSLContext.getInstance("SSL")
    sslContext.init(null, trustAllCerts, SecureRandom())
    val sslSocketFactory = sslContext.socketFactory
    // The trust manager given to the SSL context is also the one handed to OkHttp, so both use the
    // same object.
    this.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
    return this
}
/**
* Loads the bundled PKCS12 key store and installs an SSL socket factory backed by [LcTrustManager].
*/
fun OkHttpClient.Builder.trustAllCertification(): OkHttpClient.Builder {
    // This needs the application context to be set up before it runs.
    val keyStoreInputStream = LCApp.appContext.resources.openRawResource(R.raw.client)
    val keyStore = KeyStore.getInstance("PKCS12")
    val keyManager = KeyManagerFactory.getInstance("X509")
    keyStore.load(keyStoreInputStream, "KEYSTORE_PASSWORD".toCharArray())
    // The key store and the key manager are opened with the same password.
    keyManager.init(keyStore, "KEYSTORE_PASSWORD".toCharArray())
    val trustAllCerts = arrayOf<X509TrustManager>(LcTrustManager())
    val sslContext = SSLContext.getInstance("SSL")
    // In this function the key store's managers are offered for client authentication, unlike the
    // null key managers passed in verifyLcCA.
    sslContext.init(keyManager.keyManagers, trustAllCerts, SecureRandom())
    val sslSocketFactory = sslContext.socketFactory
    this.sslSocketFactory(sslSocketFactory, trustAllCerts[0])
    keyStoreInputStream.close()
    return this
}

val logger = Logger(tag = "LCNetModule.kt")
