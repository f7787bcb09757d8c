package it.automated.android.kiosk.se;

public final class R {
}
