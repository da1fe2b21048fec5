package com.belmevan.iconnect365.model;

import java.io.Serializable;

public class ChatMessageResponse implements Serializable {
}
