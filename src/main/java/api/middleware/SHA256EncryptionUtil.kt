package api.middleware

import java.security.MessageDigest

/** The hashed path segments of the gateway: the MD5 of the input, then the SHA-256 of that, in hex. */
object SHA256EncryptionUtil {
    fun encryptMd5Sha(input: String): String = hex("SHA-256", hex("MD5", input))

    private fun hex(algorithm: String, input: String): String =
        MessageDigest.getInstance(algorithm).digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
