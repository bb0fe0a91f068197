/*
 * Holds one subpackage's name, owning package, url, hash, size and page list, and passes it
 * between components as a Parcelable. parse builds an instance from a JSON object, with the
 * package name supplied separately. The private constructor, readFromParcel and writeToParcel
 * share a fixed field order. pages is filled only by parse and never enters the parcel, so an
 * instance rebuilt from a parcel has pages null.
 */
package com.huawei.qgplayablebusiness.api.bean.rpkinfo

import android.os.Parcel
import android.os.Parcelable

import com.huawei.qgbase.log.QGLog

import util.ByteUtils

import jsonpath.filter.JsonArray
import jsonpath.filter.JsonObject

class SubpackageInfo : Parcelable {
    var name: String? = null
    var packageName: String? = null
    var url: String? = null
    var hash: String? = null
    var size: Long = 0
    var pages: JsonArray? = null

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    private constructor(`in`: Parcel) {
        this.name = `in`.readString()
        this.packageName = `in`.readString()
        this.url = `in`.readString()
        this.hash = `in`.readString()
        this.size = `in`.readLong()
    }

    /**
     * Uses the same order as the private constructor, for refilling an existing instance from a
     * parcel.
     */
    fun readFromParcel(source: Parcel) {
        this.name = source.readString()
        this.packageName = source.readString()
        this.url = source.readString()
        this.hash = source.readString()
        this.size = source.readLong()
    }

    override fun toString(): String {
        val sb: StringBuffer = StringBuffer("ShareInfoResponseBean{")
        sb.append("name=")
        sb.append(name)
        sb.append(", packageName='").append(packageName).append('\'')
        sb.append(", url='").append(url).append('\'')
        sb.append(", hash='").append(hash).append('\'')
        sb.append(", size='").append(size).append('\'')
        sb.append('}')
        return sb.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.packageName)
        dest.writeString(this.url)
        dest.writeString(this.hash)
        dest.writeLong(this.size)
    }

    companion object {
        @JvmStatic
        fun parse(packageName: String?, resultJson: JsonObject?): SubpackageInfo? {
            // A null JSON object gives null without logging. Any exception while reading fields,
            // including one from converting "size", is logged and also gives null, so callers
            // cannot tell the two cases apart by the result.
            val json = resultJson ?: return null
            try {
                val obj = SubpackageInfo()
                obj.name = json.optString("name")
                obj.hash = json.optString("hash")
                obj.size = ByteUtils.toNumber(json["size"]).toLong()
                obj.packageName = packageName
                obj.url = json.optString("url")
                obj.pages = json.optJsonArray("pages")
                return obj
            } catch (e: Exception) {
                QGLog.e("SubpackageInfo", "parse subpackage info exception:$e")
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SubpackageInfo> =
            object : Parcelable.Creator<SubpackageInfo> {
                override fun createFromParcel(source: Parcel): SubpackageInfo {
                    return SubpackageInfo(source)
                }

                override fun newArray(size: Int): Array<SubpackageInfo?> {
                    return arrayOfNulls<SubpackageInfo>(size)
                }
            }
    }
}
