/*
 * Groups three address strings, a server address, a sync API name and an APK address, in one
 * mutable object. It has no Gson annotations, so if it is serialized its keys come from the field
 * names.
 */
package com.example.syrveyhivev1.model;

public class ServerInfo {
    private String server_address;
    private String sync_api_name;
    private String apk_address;

    /**
     * Sets all three values at once. With no no-argument constructor, every instance starts with
     * whatever is passed in, nulls included.
     */
    public ServerInfo(String server_address, String sync_api_name, String apk_address) {
        this.server_address = server_address;
        this.sync_api_name = sync_api_name;
        this.apk_address = apk_address;
    }



    public String getServer_address() {
        return server_address;
    }

    public void setServer_address(String server_address) {
        this.server_address = server_address;
    }

    public String getSync_api_name() {
        return sync_api_name;
    }

    public void setSync_api_name(String sync_api_name) {
        this.sync_api_name = sync_api_name;
    }

    public String getApk_address() {
        return apk_address;
    }

    public void setApk_address(String apk_address) {
        this.apk_address = apk_address;
    }
}
