// Stand-in for Firebase Messaging's GmsRpc (the push-registration call).
package messaging

open class RegistrationRpc
