package com.brinelio.sovi.model.component

import com.google.gson.Gson

/**
 * Copies by JSON round trip; javaClass keeps the runtime class of the receiver.
 */
fun ScreenResultModel.deepCopy(): ScreenResultModel = Gson().fromJson(Gson().toJson(this), javaClass)!!
