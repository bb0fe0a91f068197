package com.bumptech.glide.load.data

import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants

/** Hands out a file descriptor rewound to its start on each [b] (app.helpers.AppHelper's descriptor reader). */
class p_2(private val descriptor: ParcelFileDescriptor) {
    fun b(): ParcelFileDescriptor {
        Os.lseek(descriptor.fileDescriptor, 0, OsConstants.SEEK_SET)
        return descriptor
    }
}
