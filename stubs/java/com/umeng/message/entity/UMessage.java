// Stand-in for the Umeng push SDK (no registry serves one that runs off-device): a received push message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;

    public UMessage() {
    }
}
