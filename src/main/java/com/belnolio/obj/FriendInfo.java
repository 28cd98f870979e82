/*
 * Contact and organisation strings for one user, on top of Base.
 */
package com.belnolio.obj;

public class FriendInfo extends Base {
    public String email;
    public String mobile;
    public String orgname;
    public String userid;
    public String userorg;
    public String username;
}
