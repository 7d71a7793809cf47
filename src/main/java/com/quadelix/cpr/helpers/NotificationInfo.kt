/*
 * Groups the values used to set up a notification, with importance kept as an ImportanceWrapper.
 */
package com.quadelix.cpr.helpers

data class NotificationInfo (
    var id: String,
    var name: String,
    var title: String,
    var icon: Int,
    var importance: ImportanceWrapper
)
