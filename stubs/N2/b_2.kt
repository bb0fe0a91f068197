// Stand-in for Huawei AGConnect (not served): a source of config values by path.
package N2

interface b_2 {
    fun getString(path: String, def: String?): String?
}
