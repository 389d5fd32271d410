package app.platform.bridge

/** The App Check host API that the pigeon channels of [AppCheckPigeon] serve; [AppCheckPlugin] implements it. */
interface AppCheckHostApi
