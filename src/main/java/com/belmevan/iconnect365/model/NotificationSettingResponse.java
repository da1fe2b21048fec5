package com.belmevan.iconnect365.model;

import java.io.Serializable;

public class NotificationSettingResponse implements Serializable {
}
