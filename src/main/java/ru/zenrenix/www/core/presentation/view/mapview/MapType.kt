/*
 * Names four map kinds, one of them custom.
 */
package ru.zenrenix.www.core.presentation.view.mapview

enum class MapType {
    MAPNIK,
    GOOGLE,
    YANDEX,
    CUSTOM
}
