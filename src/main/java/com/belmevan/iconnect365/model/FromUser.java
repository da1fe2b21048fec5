package com.belmevan.iconnect365.model;

/**
 * The member who sent a message; the same fields as User.
 */
public class FromUser extends User {
}
