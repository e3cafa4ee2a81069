// Stand-in for the on-train game SDK's DBTUserInfo (an app-private module not served here): the
// signed-in user the games play as, as the app hands it over after a login or a profile refresh.
package com.wedobest.traingames.sdk;

public class DBTUserInfo {

    final String id;
    final String token;
    final long expireAt;
    final String name;
    final String avatar;

    public DBTUserInfo(String id, String token, long expireAt, String name, String avatar) {
        this.id = id;
        this.token = token;
        this.expireAt = expireAt;
        this.name = name;
        this.avatar = avatar;
    }
}
