package com.belmevan.iconnect365.model;

/**
 * The group that create-group made or updated; the same fields as GroupUser.
 */
public class Message extends GroupUser {
}
