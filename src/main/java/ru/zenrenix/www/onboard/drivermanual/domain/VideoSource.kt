/*
 * Video hosts; DriverManualPresenter picks the screen that opens each video from these three
 * values.
 */
package ru.zenrenix.www.onboard.drivermanual.domain

/**
 * Where a manual video is hosted; it decides which player opens it.
 */
enum class VideoSource {
    Yandex,
    VK,
    OtherSource
}
