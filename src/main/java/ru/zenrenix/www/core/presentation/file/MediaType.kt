/*
 * A closed set of three collections, so a when over it needs exactly these branches.
 */
package ru.zenrenix.www.core.presentation.file

/**
 * Media store collection a file belongs to.
 */
enum class MediaType {
    AUDIO,
    IMAGE,
    VIDEO
}
