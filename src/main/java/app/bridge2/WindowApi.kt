/*
 * WindowApi only stores the PigeonRegistrar it is built with and has no methods.
 */
package app.bridge2

import app.pigeon.PigeonRegistrar

class WindowApi(val registrar: PigeonRegistrar) {

}
