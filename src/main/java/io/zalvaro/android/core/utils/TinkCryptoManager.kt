/*
 * Encrypts and decrypts strings with a Tink AES-256-GCM AEAD. Its keyset is kept in shared
 * preferences and wrapped by an Android Keystore master key. One process-wide instance comes from
 * getInstance, and the AEAD is built lazily on the first encrypt or decrypt call and then cached.
 * Ciphertext is Base64 without line wrapping and is bound to fixed associated data. Failures are
 * logged and rethrown as CryptoOperationException.
 */
package io.zalvaro.android.core.utils

import android.content.Context
import android.os.UserManager
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AeadKeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import timber.log.Timber

class TinkCryptoManager private constructor(context: Context) {

    private val appContext: Context = context.applicationContext

    @Volatile
    private var aead: Aead? = null

    private val initLock = Any()

    /**
     * This uses double-checked locking. The volatile read skips the lock once the AEAD exists, and
     * the lock makes concurrent first calls build it only once. The unlock check runs on every
     * call until that first build succeeds.
     */
    private fun getAead(): Aead {
        aead?.let { return it }

        if (!isUserUnlocked()) {
            // Keystore-backed keysets cannot be used before the user unlocks the device.
            throw CryptoUnavailableException("User locked; Android Keystore is not available yet")
        }

        return synchronized(initLock) {
            aead ?: createAead().also { aead = it }
        }
    }

    private fun createAead(): Aead {
        AeadConfig.register()
        // The keyset under KEYSET_NAME is loaded from the preference file, or generated from the
        // template when absent.
        val keysetHandle = AndroidKeysetManager.Builder()
            .withSharedPref(appContext, KEYSET_NAME, PREF_FILE_NAME)
            .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
        return keysetHandle.getPrimitive(Aead::class.java)
    }

    private fun isUserUnlocked(): Boolean =
        appContext.getSystemService(UserManager::class.java)?.isUserUnlocked == true

    fun encrypt(plaintext: String): String {
        // Empty strings and the literal "null" bypass the cipher in both directions, so decrypt
        // returns them as they are.
        if (plaintext.isEmpty() || plaintext == "null") {
            return plaintext
        }
        return try {
            val ciphertext = getAead().encrypt(plaintext.toByteArray(Charsets.UTF_8), ASSOCIATED_DATA)
            Base64.encodeToString(ciphertext, Base64.NO_WRAP)
        } catch (e: Exception) {
            Timber.e(e, "Encryption failed")
            throw CryptoOperationException("Encryption failed", e)
        }
    }

    fun decrypt(ciphertext: String): String {
        if (ciphertext.isEmpty() || ciphertext == "null") {
            return ciphertext
        }
        return try {
            val bytes = Base64.decode(ciphertext, Base64.NO_WRAP)
            // Decryption throws if the bytes were altered or made with another key or associated
            // data.
            val decrypted = getAead().decrypt(bytes, ASSOCIATED_DATA)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.w(e, "Decryption failed")
            throw CryptoOperationException("Decryption failed", e)
        }
    }

    companion object {
        @Volatile
        private var instance: TinkCryptoManager? = null

        fun getInstance(context: Context): TinkCryptoManager =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds an Activity.
                instance ?: TinkCryptoManager(context.applicationContext).also { instance = it }
            }

        private const val PREF_FILE_NAME = "paper_vpn_tink_prefs"
        private const val KEYSET_NAME = "paper_vpn_keyset"
        private const val MASTER_KEY_URI = "android-keystore://paper_vpn_master_key"

        /**
         * Changing this value makes every stored ciphertext fail to decrypt.
         */
        private val ASSOCIATED_DATA = "ZalvaRo".toByteArray(Charsets.UTF_8)
    }
}
