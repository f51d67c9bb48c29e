/*
 * Event kinds whose names Dart receives as the "type" entry of onListener calls.
 */
package com.example.vivo_pushs_plugin;

enum VivoListenerTypeEnum {
    /**
     * 点击通知
     */
    NotificationMessageClicked,
    /**
     * 收到通知
     */
    NotificationMessageArrived
}
