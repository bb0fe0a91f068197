// Stand-in for Huawei's game service request info (the HMS game service plugin, not served): the
// ten strings and two ints that the merged parcel creator (app.session.SessionParcelCreator, kind
// 23) reads into it from a parcel, in that order.
package com.huawei.gamebox.plugin.gameservice.service;

public class RequestInfo {
    public String b;
    public String c_3;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public int l;
    public int m;
}
