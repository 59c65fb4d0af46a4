/*
 * Pairs a version number with its list of sound rules.
 */
package ru.zenrenix.www.core.data.network.sound

data class SoundRulesResponse(val version: Int, val list: List<SoundRuleResponse>)
