/*
 * Plain holder, not marked serializable, for user id, email, phone and creation timestamp.
 */
package app.login.model

data class FirebaseUserInfo(
  val userId: String,
  val email: String,
  val phone: String,
  val creationTimestamp: Long)
