/*
 * Groups items by their inputType attribute, using a LinkedHashMap so groups keep first-seen order
 * and items keep list order.
 */
package com.brinelio.sovi.menu

import com.brinelio.sovi.model.content.Item

/**
 * List of Item 에 대한 확장함수 파일입니다.
 */
fun List<Item>.groupInputsByType(): Map<String, List<Item>> {
    val grouped = LinkedHashMap<String, MutableList<Item>>()
    for (input in this) {
        val inputType: String = input.getAttribute("inputType")
        // For example, types A, B, A yield A holding items one and three, then B.
        var list = grouped[inputType]
        if (list == null) {
            list = ArrayList()
            grouped[inputType] = list
        }
        list.add(input)
    }
    return grouped
}
