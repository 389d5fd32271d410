package service

import android.content.Context

/** The context a service notification is built in. */
class ServiceContext(val context: Context)
