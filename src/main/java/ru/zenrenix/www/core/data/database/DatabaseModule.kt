/*
 * Supplies the app database and all its DAOs for Dagger/Hilt injection. provideAppDatabase builds
 * the one AppDatabase from the application context and AppPreference. Every DAO provider takes
 * that AppDatabase as its only argument, so Dagger always creates the database before any DAO.
 * Each provider is @Singleton, so the component that includes this module creates each type once
 * and hands the same instance to every injection site. The module keeps no state of its own and
 * only reads properties off the database.
 */
package ru.zenrenix.www.core.data.database

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck

import javax.inject.Singleton

import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao
import ru.zenrenix.www.core.data.database.dao.ClientDao
import ru.zenrenix.www.core.data.database.dao.DriverDao
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.database.dao.OperatorDao
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao
import ru.zenrenix.www.core.data.database.dao.SoundRuleDao
import ru.zenrenix.www.core.data.database.dao.TableVersionDao
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao
import ru.zenrenix.www.core.data.database.dao.UserDao
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao
import ru.zenrenix.www.core.data.database.dao.manualvideo.ManualVideoDao
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao
import ru.zenrenix.www.core.data.preferences.AppPreference

@Module
@DisableInstallInCheck
interface DatabaseModule {

    companion object {

        @Provides
        @Singleton
        fun provideAppDatabase(
            @ApplicationContext context: Context,
            appPreference: AppPreference
        ): AppDatabase =
            AppDatabase.getInstance(context, appPreference)

        @Provides
        @Singleton
        fun provideUserDao(appDatabase: AppDatabase): UserDao = appDatabase.userDao

        @Provides
        @Singleton
        fun provideOperatorDao(appDatabase: AppDatabase): OperatorDao = appDatabase.operatorDao

        @Provides
        @Singleton
        fun provideDriverDao(appDatabase: AppDatabase): DriverDao = appDatabase.driverDao

        @Provides
        @Singleton
        fun provideClientDao(appDatabase: AppDatabase): ClientDao = appDatabase.clientDao

        @Provides
        @Singleton
        fun provideSystemMessageDao(appDatabase: AppDatabase): SystemMessageDao =
            appDatabase.systemMessageDao

        @Provides
        @Singleton
        fun provideChatOperatorDao(appDatabase: AppDatabase): ChatOperatorDao =
            appDatabase.chatOperatorDao

        @Provides
        @Singleton
        fun provideChatDriversDao(appDatabase: AppDatabase): ChatDriversDao =
            appDatabase.chatDriversDao

        @Provides
        @Singleton
        fun provideChatDriverDao(appDatabase: AppDatabase): ChatDriverDao =
            appDatabase.chatDriverDao

        @Provides
        @Singleton
        fun provideChatClientDao(appDatabase: AppDatabase): ChatClientDao =
            appDatabase.chatClientDao

        @Provides
        @Singleton
        fun provideNewsDao(appDatabase: AppDatabase): NewsDao = appDatabase.newsDao

        @Provides
        @Singleton
        fun provideTemplateMessagesDao(appDatabase: AppDatabase): TemplateMessagesDao =
            appDatabase.templateMessagesDao

        /**
         * Consumers inject this DAO by the type CarAttributeValuesDao, while the database exposes
         * it under the property name carAttributesDao.
         */
        @Provides
        @Singleton
        fun provideCarAttributesDao(appDatabase: AppDatabase): CarAttributeValuesDao =
            appDatabase.carAttributesDao

        @Provides
        @Singleton
        fun providePollTypesDao(appDatabase: AppDatabase): PollTypesDao =
            appDatabase.pollTypesDao

        @Provides
        @Singleton
        fun provideTableVersionDao(appDatabase: AppDatabase): TableVersionDao =
            appDatabase.tableVersionDao

        @Provides
        @Singleton
        fun providePollVariantsDao(appDatabase: AppDatabase): PollVariantsDao =
            appDatabase.pollVariantsDao

        @Provides
        @Singleton
        fun providePollAttributesDao(appDatabase: AppDatabase): PollAttributesDao =
            appDatabase.pollAttributesDao

        @Provides
        @Singleton
        fun provideSoundRuleDao(appDatabase: AppDatabase): SoundRuleDao =
            appDatabase.soundRuleDao

        @Provides
        @Singleton
        fun providePhotoInspectionDao(appDatabase: AppDatabase): PhotoInspectionDao =
            appDatabase.photoInspectionDao

        @Provides
        @Singleton
        fun provideAttributeTypeDao(appDatabase: AppDatabase): AttributeTypeDao =
            appDatabase.attributeTypeDao

        @Provides
        @Singleton
        fun provideAttributeDao(appDatabase: AppDatabase): AttributeDao =
            appDatabase.attributeDao

        /**
         * The six candidate providers from here down each read their own property of the same
         * database instance, so all of them share one database.
         */
        @Provides
        @Singleton
        fun provideCandidateDao(appDatabase: AppDatabase): CandidateDao =
            appDatabase.candidateDao

        @Provides
        @Singleton
        fun provideCandidateCarDao(appDatabase: AppDatabase): CandidateCarDao =
            appDatabase.candidateCarDao

        @Provides
        @Singleton
        fun provideCandidateDriverDao(appDatabase: AppDatabase): CandidateDriverDao =
            appDatabase.candidateDriverDao

        @Provides
        @Singleton
        fun provideCandidateCarAttributesDao(appDatabase: AppDatabase): CandidateCarAttributesDao =
            appDatabase.candidateCarAttributesDao

        @Provides
        @Singleton
        fun provideCandidateDriverAttributesDao(appDatabase: AppDatabase): CandidateDriverAttributesDao =
            appDatabase.candidateDriverAttributesDao

        @Provides
        @Singleton
        fun provideCandidatePhotoDao(appDatabase: AppDatabase): CandidatePhotoDao =
            appDatabase.candidatePhotoDao

        /**
         * A new DAO needs both a property on AppDatabase and a provider like this one. Without the
         * provider, injecting its type fails at compile time with a missing binding, unless
         * another included module binds it.
         */
        @Provides
        @Singleton
        fun provideManualVideoDao(appDatabase: AppDatabase): ManualVideoDao =
            appDatabase.manualVideoDao
    }
}
