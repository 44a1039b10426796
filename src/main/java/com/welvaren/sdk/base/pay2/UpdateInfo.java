package com.welvaren.sdk.base.pay2;

/**
 * Result of a failed Alipay plugin check: whether an update of the game brings a working plugin,
 * and the texts of the prompt.
 */
class UpdateInfo {

    private final boolean update;

    final String message;

    final String detail;

    UpdateInfo(boolean update, String message, String detail) {
        this.update = update;
        this.message = message;
        this.detail = detail;
    }

    boolean hasUpdate() {
        return update;
    }
}
