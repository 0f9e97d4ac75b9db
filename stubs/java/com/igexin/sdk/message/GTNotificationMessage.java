// Stand-in for the Getui push SDK: a notification push message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
