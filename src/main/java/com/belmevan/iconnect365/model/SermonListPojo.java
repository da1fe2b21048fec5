package com.belmevan.iconnect365.model;

import java.io.Serializable;

public class SermonListPojo implements Serializable {
}
