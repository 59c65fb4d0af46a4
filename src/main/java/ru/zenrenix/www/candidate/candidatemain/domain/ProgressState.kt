/*
 * The presenter shows the step bar and next-step text only for Progress; None hides both.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * Progress shows the step bar (driver, car and photo pages only).
 */
enum class ProgressState {
    None,
    Progress
}
