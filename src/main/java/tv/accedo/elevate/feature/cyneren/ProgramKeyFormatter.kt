/*
 * Builds a list key by joining channel id, program id and index with plus signs, for example
 * "5+7+0".
 */
package tv.accedo.elevate.feature.cyneren

import tv.accedo.elevate.domain.model.Program

object ProgramKeyFormatter : (Int, Program) -> String {
    override fun invoke(index: Int, program: Program): String = "${program.channelId}+${program.id}+$index"
}
