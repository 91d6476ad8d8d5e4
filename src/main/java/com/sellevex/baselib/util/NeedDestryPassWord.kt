/*
 * Holds credentials and endpoint settings in mutable static fields and fills two of them at
 * startup by DES-decrypting Base64 strings. Call init before reading KeyId or Key; until then both
 * are empty. Both cipher methods derive the same key from one constant, so each reverses the
 * other, and each returns its input unchanged on any failure.
 */
package com.sellevex.baselib.util

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object NeedDestryPassWord {
    const val PASSWORD_ENC_SECRET = "YOUR_PASSWORD_ENC_SECRET"
    @JvmField
    var KeyId = ""
    @JvmField
    var Key = ""
    @JvmField
    var IDENTIFYPIC = "https://www.moderatecontent.com/api/v2"
    @JvmField
    var IDENTIFYPICKEY = "YOUR_MODERATECONTENT_API_KEY"
    @JvmStatic
    fun init() {
        KeyId = decryptPassword("b0Wi+Q7z7hYMJSUQzyd8E3jTCPQMhxNS")
        Key = decryptPassword("KbcatuON7tcf4oUyEQTru3ow9nsolzKJm0PfqnF/vjjJ1YORiYaulXEd+6yYUWkF")
    }


    fun decryptPassword(encryptedPwd: String) :String{
        return try{
            val key = SecretKeyFactory.getInstance("DES")
                .generateSecret(DESKeySpec(PASSWORD_ENC_SECRET.toByteArray(charset("UTF-8"))))
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val clearText = cipher.doFinal(Base64.decode(encryptedPwd, Base64.DEFAULT))
            // This decodes with the platform default charset, while encryptPassword encodes its
            // input as UTF-8.
            String(clearText)
        }catch (e:Exception){
            // A failed decryption returns the Base64 input itself, so callers cannot tell it apart
            // from a successful result.
            encryptedPwd
        }

    }

     private fun encryptPassword(clearText: String): String {
         return try{
             Cipher.getInstance("DES").run {
                 init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                     .generateSecret(DESKeySpec(PASSWORD_ENC_SECRET.toByteArray(charset("UTF-8")))))
                 Base64.encodeToString(doFinal(clearText.toByteArray(charset("UTF-8"))), Base64.DEFAULT)
             }
        }catch (e: Exception) {
            // 返回清文本
            clearText
        }
    }

}
