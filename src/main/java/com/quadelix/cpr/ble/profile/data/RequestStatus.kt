/*
 * Four states a request can report: idle, pending, succeeded or failed.
 */
package com.quadelix.cpr.ble.profile.data

enum class RequestStatus {
    IDLE, PENDING, SUCCESS, FAILED
}
