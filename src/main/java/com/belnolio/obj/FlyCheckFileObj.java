package com.belnolio.obj;

/** A fly-check attachment: the same record as an ancillary attachment. */
public class FlyCheckFileObj extends AnciFileObj {
}
