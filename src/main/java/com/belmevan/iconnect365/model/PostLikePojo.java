package com.belmevan.iconnect365.model;

import java.io.Serializable;

public class PostLikePojo implements Serializable {
}
