package com.belmevan.iconnect365.model;

import java.io.Serializable;

public class PhotosAddCommentPojo implements Serializable {
}
