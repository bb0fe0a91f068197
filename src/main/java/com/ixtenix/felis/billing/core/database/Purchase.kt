/*
 * Defines one purchase as a Room row in the purchases table and as a Moshi JSON object with a
 * generated adapter. Each property maps to a short column name, and PurchaseJsonAdapter reuses
 * those names as its JSON keys.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.squareup.moshi.JsonClass

@Entity(
    tableName = "purchases",
    indices = [
        Index(value = ["pId"]),
        Index(value = ["pId", "t"]),
        Index(value = ["pId", "prS"]),
    ],
)
@JsonClass(generateAdapter = true)
data class Purchase(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "pId")
    val productId: String,
    @ColumnInfo(name = "tId")
    val transactionId: String?,
    @ColumnInfo(name = "t")
    val token: String,
    @ColumnInfo(name = "p")
    val payload: String?,

    @ColumnInfo(name = "prS")
    val processorState: PurchaseState,
    @ColumnInfo(name = "vS")
    val verificationState: VerificationState,
    @ColumnInfo(name = "vD")
    val verificationData: PurchaseVerificationDataImpl?,

    /**
     * Indicates if purchase is promotional.
     */
    @ColumnInfo(name = "iP")
    val isPromotional: Boolean,
    @ColumnInfo(name = "c")
    val custom: String?,
    @ColumnInfo(name = "pT")
    val paymentType: String?,
)
