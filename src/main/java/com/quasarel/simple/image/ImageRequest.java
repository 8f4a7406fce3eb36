package com.quasarel.simple.image;

public class ImageRequest {
}
