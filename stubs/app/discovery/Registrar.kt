// Stand-in for Huawei AppGallery Connect core's service registrar type (not served), under the name the
// registrar discovery checks classes against.
package app.discovery

interface Registrar
