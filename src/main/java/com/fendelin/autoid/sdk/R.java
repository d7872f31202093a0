package com.fendelin.autoid.sdk;

public final class R {
	private R() {
	}
}
