package com.wellevel.rentuladriver.drawonmap;

// The route answer of ApiInterface.getallroutes, which no screen calls.
public class DrawRoute {
}
