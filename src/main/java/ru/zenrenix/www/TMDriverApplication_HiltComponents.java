/*
 * Declares the app's dependency-injection graph as a tree of Dagger components. SingletonC is the
 * root, with ActivityRetainedC and ServiceC under it. ActivityC and ViewModelC sit under
 * ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. A
 * parent gets each child by installing one of the builder modules at the end, which declares the
 * subcomponent and binds its Builder to the matching Hilt builder type. Parents hand those
 * builders out through the entry-point interfaces they implement, so components are created root
 * first, one level at a time. Bindings flow downward only: a module placed in a component serves
 * that component and all of its descendants, never its parent or siblings.
 */
package ru.zenrenix.www;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.zenrenix.www.aboutapplication.data.AboutApplicationDataModule;
import ru.zenrenix.www.aboutapplication.domain.AboutApplicationModule;
import ru.zenrenix.www.aboutapplication.presentation.AboutApplicationActivity_GeneratedInjector;
import ru.zenrenix.www.account.accountactivity.data.AccountActivityDataModule;
import ru.zenrenix.www.account.accountactivity.domain.AccountActivityDomainModule;
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity_GeneratedInjector;
import ru.zenrenix.www.account.addbankcard.data.HiltWrapper_AddBankCardDataModule;
import ru.zenrenix.www.account.addbankcard.domain.HiltWrapper_AddBankCardDomainModule;
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardAgreementFragment_GeneratedInjector;
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardFragment_GeneratedInjector;
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardWebConfirmationFragment_GeneratedInjector;
import ru.zenrenix.www.account.addbankcard.presentation.HiltWrapper_AddBankCardPresentationModule;
import ru.zenrenix.www.account.balance.data.HiltWrapper_BalanceDataModule;
import ru.zenrenix.www.account.balance.domain.HiltWrapper_BalanceDomainModule;
import ru.zenrenix.www.account.balance.presentation.BalanceFragment_GeneratedInjector;
import ru.zenrenix.www.account.core.data.HiltWrapper_AccountDataModule;
import ru.zenrenix.www.account.core.presentation.HiltWrapper_AccountPresentationModule;
import ru.zenrenix.www.account.lifepayreplenish.data.HiltWrapper_LifePayReplenishDataModule;
import ru.zenrenix.www.account.lifepayreplenish.domain.HiltWrapper_LifePayReplenishDomainModule;
import ru.zenrenix.www.account.lifepayreplenish.presentation.LifePayReplenishFragment_GeneratedInjector;
import ru.zenrenix.www.account.operations.data.HiltWrapper_OperationsDataModule;
import ru.zenrenix.www.account.operations.domain.HiltWrapper_OperationsDomainModule;
import ru.zenrenix.www.account.operations.presentation.OperationsFilterBottomSheetDialog_GeneratedInjector;
import ru.zenrenix.www.account.operations.presentation.OperationsFragment_GeneratedInjector;
import ru.zenrenix.www.account.replenish.data.HiltWrapper_ReplenishDataModule;
import ru.zenrenix.www.account.replenish.domain.HiltWrapper_ReplenishDomainModule;
import ru.zenrenix.www.account.replenish.presentation.ReplenishFragment_GeneratedInjector;
import ru.zenrenix.www.account.replenish.presentation.ReplenishWebConfirmationFragment_GeneratedInjector;
import ru.zenrenix.www.account.terminalaccount.data.HiltWrapper_TerminalAccountDataModule;
import ru.zenrenix.www.account.terminalaccount.domain.HiltWrapper_TerminalAccountDomainModule;
import ru.zenrenix.www.account.terminalaccount.presentation.TerminalAccountFragment_GeneratedInjector;
import ru.zenrenix.www.account.virtualaccount.data.HiltWrapper_VirtualAccountDataModule;
import ru.zenrenix.www.account.virtualaccount.domain.HiltWrapper_VirtualAccountDomainModule;
import ru.zenrenix.www.account.virtualaccount.presentation.VirtualAccountFragment_GeneratedInjector;
import ru.zenrenix.www.account.withdrawal.data.HiltWrapper_WithdrawalDataModule;
import ru.zenrenix.www.account.withdrawal.domain.HiltWrapper_WithdrawalDomainModule;
import ru.zenrenix.www.account.withdrawal.presentation.WithdrawalFragment_GeneratedInjector;
import ru.zenrenix.www.activepoll.data.ActivePollDataModule;
import ru.zenrenix.www.activepoll.domain.ActivePollModule;
import ru.zenrenix.www.activepoll.presentation.ActivePollActivity_GeneratedInjector;
import ru.zenrenix.www.activepoll.presentation.ActivePollPresentationModule;
import ru.zenrenix.www.addcategorymessage.data.AddCategoryMessageDataModule;
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageModule;
import ru.zenrenix.www.addcategorymessage.presentation.AddCategoryMessageActivity_GeneratedInjector;
import ru.zenrenix.www.auth.AuthQuestFragment_GeneratedInjector;
import ru.zenrenix.www.auth.authconnectsettings.data.AuthSettingsRepositoryModule;
import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsModule;
import ru.zenrenix.www.auth.authconnectsettings.presentation.AuthSettingsFragment_GeneratedInjector;
import ru.zenrenix.www.auth.authconnectsettings.presentation.AuthSettingsPresentationModule;
import ru.zenrenix.www.auth.authlogin.data.AuthLoginRepositoryModule;
import ru.zenrenix.www.auth.authlogin.domain.AuthLoginModule;
import ru.zenrenix.www.auth.authlogin.presentation.AuthLoginFragment_GeneratedInjector;
import ru.zenrenix.www.auth.authlogin.presentation.AuthLoginPresentationModule;
import ru.zenrenix.www.auth.authmain.data.AuthMainRepositoryModule;
import ru.zenrenix.www.auth.authmain.domain.AuthMainModule;
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity_GeneratedInjector;
import ru.zenrenix.www.auth.authsms.data.AuthSmsRepositoryModule;
import ru.zenrenix.www.auth.authsms.domain.AuthSmsModule;
import ru.zenrenix.www.auth.authsms.presentation.AuthSmsFragment_GeneratedInjector;
import ru.zenrenix.www.auth.authsms.presentation.AuthSmsPresentationModule;
import ru.zenrenix.www.auth.core.data.AuthMainSourceModule;
import ru.zenrenix.www.candidate.candidatecar.data.CandidateCarRepositoryModule;
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCarModule;
import ru.zenrenix.www.candidate.candidatecar.presentation.CandidateCarFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatecarattribute.data.CarAttributesDataModule;
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CarAttributesModule;
import ru.zenrenix.www.candidate.candidatecarattribute.presentation.CarAttributesFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatecarattribute.presentation.CarAttributesPresentationModule;
import ru.zenrenix.www.candidate.candidatecondition.data.CandidateConditionRepositoryModule;
import ru.zenrenix.www.candidate.candidatecondition.domain.CandidateConditionModule;
import ru.zenrenix.www.candidate.candidatecondition.presentation.CandidateConditionFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatedriverattribute.data.DriverAttributesDataModule;
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.DriverAttributesModule;
import ru.zenrenix.www.candidate.candidatedriverattribute.presentation.DriverAttributesFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatedriverattribute.presentation.DriverAttributesPresentationModule;
import ru.zenrenix.www.candidate.candidatedriverlicense.data.CandidateDriverLicenseRepositoryModule;
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicenseModule;
import ru.zenrenix.www.candidate.candidatedriverlicense.presentation.CandidateDriverLicenseFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatedriverlicense.presentation.CandidateDriverLicensePresentationModule;
import ru.zenrenix.www.candidate.candidatemain.data.CandidateMainRepositoryModule;
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainModule;
import ru.zenrenix.www.candidate.candidatemain.presentation.CandidateMainActivity_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatepassport.data.CandidatePassportRepositoryModule;
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassportModule;
import ru.zenrenix.www.candidate.candidatepassport.presentation.CandidatePassportFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatepassport.presentation.CandidatePassportPresentationModule;
import ru.zenrenix.www.candidate.candidatepersonaldata.data.CandidatePersonalDataRepositoryModule;
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalDataModule;
import ru.zenrenix.www.candidate.candidatepersonaldata.presentation.CandidatePersonalDataFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatepersonaldata.presentation.CandidatePersonalDataPresentationModule;
import ru.zenrenix.www.candidate.candidatephoto.data.CandidatePhotoDataModule;
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoModule;
import ru.zenrenix.www.candidate.candidatephoto.presentation.CandidatePhotoFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidatereferralcode.data.CandidateReferralCodeRepositoryModule;
import ru.zenrenix.www.candidate.candidatereferralcode.domain.CandidateReferralCodeModule;
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidateworksheet.data.CandidateWorksheetRepositoryModule;
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateWorksheetModule;
import ru.zenrenix.www.candidate.candidateworksheet.presentation.CandidateWorksheetFragment_GeneratedInjector;
import ru.zenrenix.www.candidate.candidateworksheet.presentation.CandidateWorksheetPresentationModule;
import ru.zenrenix.www.carattribute.presentation.CarAttributesActivity_GeneratedInjector;
import ru.zenrenix.www.carreservation.reservationcalendar.data.ReservationCalendarDataModule;
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarDomainModule;
import ru.zenrenix.www.carreservation.reservationcalendar.presentation.ReservationCalendarActivity_GeneratedInjector;
import ru.zenrenix.www.categorymessages.data.CategoryMessagesDataModule;
import ru.zenrenix.www.categorymessages.domain.CategoryMessagesModule;
import ru.zenrenix.www.categorymessages.presentation.CategoryMessagesFragment_GeneratedInjector;
import ru.zenrenix.www.chat.chatlist.data.ChatDataModule;
import ru.zenrenix.www.chat.chatlist.domain.ChatModule;
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity_GeneratedInjector;
import ru.zenrenix.www.chat.chatlist.presentation.ChatPresentationModule;
import ru.zenrenix.www.chat.templatemessages.data.HiltWrapper_TemplateMessagesDataModule;
import ru.zenrenix.www.chat.templatemessages.domain.HiltWrapper_TemplateMessagesModule;
import ru.zenrenix.www.chat.templatemessages.presentation.TemplateMessagesActivity_GeneratedInjector;
import ru.zenrenix.www.core.data.location.LocationSourceProvider;
import ru.zenrenix.www.core.data.network.NetworkProvider;
import ru.zenrenix.www.core.presentation.AppProvider;
import ru.zenrenix.www.core.presentation.dialog.CalendarBottomSheetDialog_GeneratedInjector;
import ru.zenrenix.www.core.presentation.view.mapview.MapViewWrapper_GeneratedInjector;
import ru.zenrenix.www.driverrelease.data.DriverReleaseDataModule;
import ru.zenrenix.www.driverrelease.domain.DriverReleaseModule;
import ru.zenrenix.www.driverrelease.presentation.DriverReleaseActivity_GeneratedInjector;
import ru.zenrenix.www.firebase.fcm.fcmmessage.domain.FcmMessageModule;
import ru.zenrenix.www.firebase.fcm.fcmmessage.presentation.FcmMessageActivity_GeneratedInjector;
import ru.zenrenix.www.firebase.fcm.service.worker.FcmProvider;
import ru.zenrenix.www.firebase.fcm.service.worker.FcmService_GeneratedInjector;
import ru.zenrenix.www.map.core.presentation.HiltWrapper_MapViewModule;
import ru.zenrenix.www.map.mappointpicker.data.MapPointPickerDataModule;
import ru.zenrenix.www.map.mappointpicker.domain.MapPointPickerDomainModule;
import ru.zenrenix.www.map.mappointpicker.presentation.MapPointPickerActivity_GeneratedInjector;
import ru.zenrenix.www.map.mappointpicker.presentation.MapPointPickerPresentationModule;
import ru.zenrenix.www.map.roadevent.data.HiltWrapper_RoadEventDataModule;
import ru.zenrenix.www.map.roadevent.domain.HiltWrapper_RoadEventDomainModule;
import ru.zenrenix.www.map.roadevent.presentation.HiltWrapper_RoadEventPresentationModule;
import ru.zenrenix.www.map.roadevent.presentation.RoadEventFragment_GeneratedInjector;
import ru.zenrenix.www.map.roadeventviewer.data.HiltWrapper_RoadEventViewerDataModule;
import ru.zenrenix.www.map.roadeventviewer.domain.HiltWrapper_RoadEventViewerDomainModule;
import ru.zenrenix.www.map.roadeventviewer.presentation.HiltWrapper_RoadEventViewerPresentationModule;
import ru.zenrenix.www.map.roadeventviewer.presentation.RoadEventViewerFragment_GeneratedInjector;
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerActivityDomainModule;
import ru.zenrenix.www.map.routepointpicker.domain.RoutePointPickerDomainModule;
import ru.zenrenix.www.map.routepointpicker.presentation.RoutePointPickerActivity_GeneratedInjector;
import ru.zenrenix.www.map.routepointpicker.presentation.RoutePointPickerFragment_GeneratedInjector;
import ru.zenrenix.www.map.routepointpicker.presentation.RoutePointPickerPresentationModule;
import ru.zenrenix.www.map.tmnavigator.data.TmNavigatorDataModule;
import ru.zenrenix.www.map.tmnavigator.domain.TmNavigatorDomainModule;
import ru.zenrenix.www.map.tmnavigator.presentation.TmNavigatorFragment_GeneratedInjector;
import ru.zenrenix.www.map.tmnavigator.presentation.TmNavigatorPresentationModule;
import ru.zenrenix.www.map.tmnavigatoractivity.domain.TmNavigatorActivityDomainModule;
import ru.zenrenix.www.map.tmnavigatoractivity.presentation.TmNavigatorActivity_GeneratedInjector;
import ru.zenrenix.www.map.tmroutepointpicker.domain.HiltWrapper_TmRoutePointPickerDomainModule;
import ru.zenrenix.www.map.tmroutepointpicker.presentation.HiltWrapper_TmRoutePointPickerPresentationModule;
import ru.zenrenix.www.map.tmroutepointpicker.presentation.TmRoutePointPickerFragment_GeneratedInjector;
import ru.zenrenix.www.news.newsdetail.data.NewsDetailDataModule;
import ru.zenrenix.www.news.newsdetail.domain.NewsDetailModule;
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailActivity_GeneratedInjector;
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailPresentationModule;
import ru.zenrenix.www.news.newslist.data.NewsDataModule;
import ru.zenrenix.www.news.newslist.domain.NewsDomainModule;
import ru.zenrenix.www.news.newslist.presentation.NewsActivity_GeneratedInjector;
import ru.zenrenix.www.onboard.drivermanual.data.DriverManualRepositoryModule;
import ru.zenrenix.www.onboard.drivermanual.domain.DriverManualDomainModule;
import ru.zenrenix.www.onboard.drivermanual.presentation.DriverManualActivity_GeneratedInjector;
import ru.zenrenix.www.onboard.driverwelcome.domain.DriverWelcomeDomainModule;
import ru.zenrenix.www.onboard.driverwelcome.presentation.DriverWelcomeFragment_GeneratedInjector;
import ru.zenrenix.www.onboard.onboarding.data.OnBoardingRepositoryModule;
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingDomainModule;
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingActivity_GeneratedInjector;
import ru.zenrenix.www.onboard.onboarding.presentation.OnBoardingPresentationModule;
import ru.zenrenix.www.onboard.permissionlocation.data.PermissionLocationRepositoryModule;
import ru.zenrenix.www.onboard.permissionlocation.domain.PermissionLocationDomainModule;
import ru.zenrenix.www.onboard.permissionlocation.presentation.PermissionLocationFragment_GeneratedInjector;
import ru.zenrenix.www.onboard.permissionnotification.data.PermissionNotificationRepositoryModule;
import ru.zenrenix.www.onboard.permissionnotification.domain.PermissionNotificationDomainModule;
import ru.zenrenix.www.onboard.permissionnotification.presentation.PermissionNotificationFragment_GeneratedInjector;
import ru.zenrenix.www.onboard.permissionoverlay.data.PermissionOverlayRepositoryModule;
import ru.zenrenix.www.onboard.permissionoverlay.domain.PermissionOverlayDomainModule;
import ru.zenrenix.www.onboard.permissionoverlay.presentation.PermissionOverlayFragment_GeneratedInjector;
import ru.zenrenix.www.onboard.permissionwrite.data.PermissionWriteRepositoryModule;
import ru.zenrenix.www.onboard.permissionwrite.domain.PermissionWriteDomainModule;
import ru.zenrenix.www.onboard.permissionwrite.presentation.PermissionWriteFragment_GeneratedInjector;
import ru.zenrenix.www.onboard.videoplayer.domain.VideoPlayerDomainModule;
import ru.zenrenix.www.onboard.videoplayer.presentation.VideoPlayerActivity_GeneratedInjector;
import ru.zenrenix.www.parking.parkingpicker.data.ParkingPickerDataModule;
import ru.zenrenix.www.parking.parkingpicker.domain.ParkingPickerModule;
import ru.zenrenix.www.parking.parkingpicker.presentation.ParkingPickerActivity_GeneratedInjector;
import ru.zenrenix.www.parking.parkingpicker.presentation.ParkingPickerPresentationModule;
import ru.zenrenix.www.paymentqr.data.PaymentQrCodeSourceModule;
import ru.zenrenix.www.paymentqr.data.network.PaymentQrCodeNetworkModule;
import ru.zenrenix.www.paymentqr.domain.PaymentQrCodeModule;
import ru.zenrenix.www.paymentqr.presentation.PaymentQrBottomFragment_GeneratedInjector;
import ru.zenrenix.www.paymentqr.presentation.PaymentQrCodePresentationModule;
import ru.zenrenix.www.photoinspection.screen.data.PhotoInspectionDataModule;
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionDomainModule;
import ru.zenrenix.www.photoinspection.screen.presentation.PhotoInspectionActivity_GeneratedInjector;
import ru.zenrenix.www.photoinspection.screen.presentation.PhotoInspectionPresentationModule;
import ru.zenrenix.www.service.TMServiceModule;
import ru.zenrenix.www.service.TMService_GeneratedInjector;
import ru.zenrenix.www.settings.CommonPreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.FunctionalPreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.MainPreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.MessagePreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.ObdPreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.SoundPreferencesFragment_GeneratedInjector;
import ru.zenrenix.www.settings.preferenceactivity.domain.PreferenceActivityModule;
import ru.zenrenix.www.settings.preferenceactivity.presentation.PreferenceActivityPresentationModule;
import ru.zenrenix.www.settings.preferenceactivity.presentation.PreferenceActivity_GeneratedInjector;
import ru.zenrenix.www.settings.soundpreference.SoundPreferenceDialogFragment_GeneratedInjector;
import ru.zenrenix.www.shiftlist.StartShiftFragment_GeneratedInjector;
import ru.zenrenix.www.splash.data.SplashDataModule;
import ru.zenrenix.www.splash.domain.SplashModule;
import ru.zenrenix.www.splash.presentation.SplashPresentationModule;
import ru.zenrenix.www.splash.presentation.StartActivity_GeneratedInjector;
import ru.zenrenix.www.systemmessage.messagelist.data.SystemMessageDataModule;
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessageDomainModule;
import ru.zenrenix.www.systemmessage.messagelist.presentation.SystemMessageActivity_GeneratedInjector;
import ru.zenrenix.www.ui.AlarmAct_GeneratedInjector;
import ru.zenrenix.www.ui.CrewsListAct_GeneratedInjector;
import ru.zenrenix.www.ui.CrewsListFragment_GeneratedInjector;
import ru.zenrenix.www.ui.MainActivity_GeneratedInjector;
import ru.zenrenix.www.ui.OrderHistAct_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.BillSumFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.HomeFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.MenuProfileFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.MenuStateFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.OrderFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.OrderHomeFragment_GeneratedInjector;
import ru.zenrenix.www.ui.fragments.OrderListFragment_GeneratedInjector;
import ru.zenrenix.www.view.MenuProfilePanel_GeneratedInjector;

/**
 * Nests every component and builder module so the whole graph sits under one name. Dagger reads
 * the annotations on the nested types; the outer class holds no fields and no logic of its own.
 */
public final class TMDriverApplication_HiltComponents {
  /**
   * The private constructor stops anyone from creating instances, since the class only serves as a
   * namespace for the nested types.
   */
  private TMDriverApplication_HiltComponents() {}

  /**
   * Leaf of the tree, made a child of FragmentC by ViewWithFragmentCBuilderModule. It installs no
   * modules and lists no injector interfaces, so anything it resolves comes from FragmentC,
   * ActivityC, ActivityRetainedC or SingletonC. A module added here would serve only this
   * component and would stay invisible to all of those ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger supplies the implementation of this builder. Through the bind method in
     * ViewWithFragmentCBuilderModule, it is the object returned for any request for
     * ViewWithFragmentComponentBuilder. FragmentC exposes it via the
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint it implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The fragment-level component is created from ActivityC through FragmentCBuilderModule. Its
   * modules may depend on anything bound in ActivityC, ActivityRetainedC or SingletonC, but
   * nothing in those ancestors can depend on them. For example, the candidate CarAttributesModule
   * and CarAttributesPresentationModule sit here, while the candidate CarAttributesDataModule sits
   * in ActivityC, so the data-side bindings are resolved from the parent. Binding the same key
   * here and in an ancestor makes Dagger report a duplicate binding. Each *_GeneratedInjector
   * supertype gives the component an inject method for one fragment or dialog; a fragment left off
   * that list has no inject method here.
   */
  @Subcomponent(
      modules = {
          AuthLoginModule.class,
          AuthLoginPresentationModule.class,
          AuthLoginRepositoryModule.class,
          AuthSettingsModule.class,
          AuthSettingsPresentationModule.class,
          AuthSettingsRepositoryModule.class,
          AuthSmsModule.class,
          AuthSmsPresentationModule.class,
          AuthSmsRepositoryModule.class,
          CandidateCarModule.class,
          CandidateCarRepositoryModule.class,
          CandidateConditionModule.class,
          CandidateConditionRepositoryModule.class,
          CandidateDriverLicenseModule.class,
          CandidateDriverLicensePresentationModule.class,
          CandidateDriverLicenseRepositoryModule.class,
          CandidatePassportModule.class,
          CandidatePassportPresentationModule.class,
          CandidatePassportRepositoryModule.class,
          CandidatePersonalDataModule.class,
          CandidatePersonalDataPresentationModule.class,
          CandidatePersonalDataRepositoryModule.class,
          CandidateReferralCodeModule.class,
          CandidateReferralCodeRepositoryModule.class,
          CandidateWorksheetModule.class,
          CandidateWorksheetPresentationModule.class,
          CandidateWorksheetRepositoryModule.class,
          CarAttributesModule.class,
          CarAttributesPresentationModule.class,
          CategoryMessagesDataModule.class,
          CategoryMessagesModule.class,
          DriverAttributesModule.class,
          DriverAttributesPresentationModule.class,
          DriverWelcomeDomainModule.class,
          HiltWrapper_AccountPresentationModule.class,
          HiltWrapper_AddBankCardDataModule.class,
          HiltWrapper_AddBankCardDomainModule.class,
          HiltWrapper_AddBankCardPresentationModule.class,
          HiltWrapper_BalanceDataModule.class,
          HiltWrapper_BalanceDomainModule.class,
          HiltWrapper_LifePayReplenishDataModule.class,
          HiltWrapper_LifePayReplenishDomainModule.class,
          HiltWrapper_OperationsDataModule.class,
          HiltWrapper_OperationsDomainModule.class,
          HiltWrapper_ReplenishDataModule.class,
          HiltWrapper_ReplenishDomainModule.class,
          HiltWrapper_RoadEventDataModule.class,
          HiltWrapper_RoadEventDomainModule.class,
          HiltWrapper_RoadEventPresentationModule.class,
          HiltWrapper_RoadEventViewerDataModule.class,
          HiltWrapper_RoadEventViewerDomainModule.class,
          HiltWrapper_RoadEventViewerPresentationModule.class,
          HiltWrapper_TerminalAccountDataModule.class,
          HiltWrapper_TerminalAccountDomainModule.class,
          HiltWrapper_TmRoutePointPickerDomainModule.class,
          HiltWrapper_TmRoutePointPickerPresentationModule.class,
          HiltWrapper_VirtualAccountDataModule.class,
          HiltWrapper_VirtualAccountDomainModule.class,
          HiltWrapper_WithdrawalDataModule.class,
          HiltWrapper_WithdrawalDomainModule.class,
          OnBoardingRepositoryModule.class,
          PaymentQrCodeModule.class,
          PaymentQrCodeNetworkModule.class,
          PaymentQrCodePresentationModule.class,
          PaymentQrCodeSourceModule.class,
          PermissionLocationDomainModule.class,
          PermissionLocationRepositoryModule.class,
          PermissionNotificationDomainModule.class,
          PermissionNotificationRepositoryModule.class,
          PermissionOverlayDomainModule.class,
          PermissionOverlayRepositoryModule.class,
          PermissionWriteDomainModule.class,
          PermissionWriteRepositoryModule.class,
          RoutePointPickerDomainModule.class,
          RoutePointPickerPresentationModule.class,
          ViewWithFragmentCBuilderModule.class,
          TmNavigatorDataModule.class,
          TmNavigatorDomainModule.class,
          TmNavigatorPresentationModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      AddBankCardAgreementFragment_GeneratedInjector,
      AddBankCardFragment_GeneratedInjector,
      AddBankCardWebConfirmationFragment_GeneratedInjector,
      BalanceFragment_GeneratedInjector,
      LifePayReplenishFragment_GeneratedInjector,
      OperationsFilterBottomSheetDialog_GeneratedInjector,
      OperationsFragment_GeneratedInjector,
      ReplenishFragment_GeneratedInjector,
      ReplenishWebConfirmationFragment_GeneratedInjector,
      TerminalAccountFragment_GeneratedInjector,
      VirtualAccountFragment_GeneratedInjector,
      WithdrawalFragment_GeneratedInjector,
      AuthQuestFragment_GeneratedInjector,
      AuthSettingsFragment_GeneratedInjector,
      AuthLoginFragment_GeneratedInjector,
      AuthSmsFragment_GeneratedInjector,
      CandidateCarFragment_GeneratedInjector,
      CarAttributesFragment_GeneratedInjector,
      CandidateConditionFragment_GeneratedInjector,
      DriverAttributesFragment_GeneratedInjector,
      CandidateDriverLicenseFragment_GeneratedInjector,
      CandidatePassportFragment_GeneratedInjector,
      CandidatePersonalDataFragment_GeneratedInjector,
      CandidatePhotoFragment_GeneratedInjector,
      CandidateReferralCodeFragment_GeneratedInjector,
      CandidateWorksheetFragment_GeneratedInjector,
      CategoryMessagesFragment_GeneratedInjector,
      CalendarBottomSheetDialog_GeneratedInjector,
      RoadEventFragment_GeneratedInjector,
      RoadEventViewerFragment_GeneratedInjector,
      RoutePointPickerFragment_GeneratedInjector,
      TmNavigatorFragment_GeneratedInjector,
      TmRoutePointPickerFragment_GeneratedInjector,
      DriverWelcomeFragment_GeneratedInjector,
      PermissionLocationFragment_GeneratedInjector,
      PermissionNotificationFragment_GeneratedInjector,
      PermissionOverlayFragment_GeneratedInjector,
      PermissionWriteFragment_GeneratedInjector,
      PaymentQrBottomFragment_GeneratedInjector,
      CommonPreferencesFragment_GeneratedInjector,
      FunctionalPreferencesFragment_GeneratedInjector,
      MainPreferencesFragment_GeneratedInjector,
      MessagePreferencesFragment_GeneratedInjector,
      ObdPreferencesFragment_GeneratedInjector,
      SoundPreferencesFragment_GeneratedInjector,
      SoundPreferenceDialogFragment_GeneratedInjector,
      StartShiftFragment_GeneratedInjector,
      CrewsListFragment_GeneratedInjector,
      BillSumFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      MenuProfileFragment_GeneratedInjector,
      MenuStateFragment_GeneratedInjector,
      OrderFragment_GeneratedInjector,
      OrderHomeFragment_GeneratedInjector,
      OrderListFragment_GeneratedInjector {
    // FragmentCBuilderModule binds this builder to FragmentComponentBuilder, and ActivityC hands
    // it out through FragmentComponentManager.FragmentComponentBuilderEntryPoint. Each build
    // produces a fresh FragmentC that is tied to the ActivityC it came from, so fragments under
    // different activities never share fragment-level bindings.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * The view-level component is made a child of ActivityC by ViewCBuilderModule. MapViewWrapper
   * and MenuProfilePanel, reached through their injector interfaces, can therefore use activity,
   * retained and singleton bindings, but nothing from FragmentC, which is a sibling here and not
   * an ancestor. HiltWrapper_MapViewModule serves only this component, because ViewC installs no
   * builder module and so has no children to pass it on to.
   */
  @Subcomponent(
      modules = HiltWrapper_MapViewModule.class
  )
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent,
      MapViewWrapper_GeneratedInjector,
      MenuProfilePanel_GeneratedInjector {
    /**
     * ViewCBuilderModule binds this to ViewComponentBuilder, and ActivityC returns it through
     * ViewComponentManager.ViewComponentBuilderEntryPoint. Views that need fragment-level bindings
     * go through ViewWithFragmentC instead.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModelC is a child of ActivityRetainedC, not ActivityC, because ViewModelCBuilderModule is
   * installed there. That placement sets what a ViewModel can see. A dependency bound by
   * AuthMainRepositoryModule in ActivityRetainedC resolves, but one bound only by ChatDataModule
   * in ActivityC does not, because ActivityC is a sibling rather than an ancestor. Implementing
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint lets the Hilt factory pull ViewModel
   * providers out of this component, and those providers come from
   * HiltWrapper_HiltViewModelFactory_ViewModelModule.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * ViewModelCBuilderModule binds this to ViewModelComponentBuilder. The Hilt ViewModel factory
     * builds a new ViewModelC for each ViewModel it creates, so ViewModels never share bindings
     * scoped to this level.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AboutApplicationDataModule.class,
          AboutApplicationModule.class,
          AccountActivityDataModule.class,
          AccountActivityDomainModule.class,
          ActivePollDataModule.class,
          ActivePollModule.class,
          ActivePollPresentationModule.class,
          AddCategoryMessageDataModule.class,
          AddCategoryMessageModule.class,
          AuthMainModule.class,
          CandidateMainModule.class,
          CandidatePhotoDataModule.class,
          CandidatePhotoModule.class,
          CarAttributesDataModule.class,
          ru.zenrenix.www.carattribute.data.CarAttributesDataModule.class,
          ru.zenrenix.www.carattribute.domain.CarAttributesModule.class,
          ChatDataModule.class,
          ChatModule.class,
          ChatPresentationModule.class,
          DriverAttributesDataModule.class,
          DriverManualDomainModule.class,
          DriverManualRepositoryModule.class,
          DriverReleaseDataModule.class,
          DriverReleaseModule.class,
          FcmMessageModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_TemplateMessagesDataModule.class,
          HiltWrapper_TemplateMessagesModule.class,
          MapPointPickerDataModule.class,
          MapPointPickerDomainModule.class,
          MapPointPickerPresentationModule.class,
          NewsDataModule.class,
          NewsDetailDataModule.class,
          NewsDetailModule.class,
          NewsDetailPresentationModule.class,
          NewsDomainModule.class,
          OnBoardingDomainModule.class,
          OnBoardingPresentationModule.class,
          ParkingPickerDataModule.class,
          ParkingPickerModule.class,
          ParkingPickerPresentationModule.class,
          PhotoInspectionDataModule.class,
          PhotoInspectionDomainModule.class,
          PhotoInspectionPresentationModule.class,
          PreferenceActivityModule.class,
          PreferenceActivityPresentationModule.class,
          ReservationCalendarDataModule.class,
          ReservationCalendarDomainModule.class,
          RoutePointPickerActivityDomainModule.class,
          SplashDataModule.class,
          SplashModule.class,
          SplashPresentationModule.class,
          SystemMessageDataModule.class,
          SystemMessageDomainModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          TmNavigatorActivityDomainModule.class,
          VideoPlayerDomainModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      AboutApplicationActivity_GeneratedInjector,
      AccountActivity_GeneratedInjector,
      ActivePollActivity_GeneratedInjector,
      AddCategoryMessageActivity_GeneratedInjector,
      AuthMainActivity_GeneratedInjector,
      CandidateMainActivity_GeneratedInjector,
      CarAttributesActivity_GeneratedInjector,
      ReservationCalendarActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      TemplateMessagesActivity_GeneratedInjector,
      DriverReleaseActivity_GeneratedInjector,
      FcmMessageActivity_GeneratedInjector,
      MapPointPickerActivity_GeneratedInjector,
      RoutePointPickerActivity_GeneratedInjector,
      TmNavigatorActivity_GeneratedInjector,
      NewsDetailActivity_GeneratedInjector,
      NewsActivity_GeneratedInjector,
      DriverManualActivity_GeneratedInjector,
      OnBoardingActivity_GeneratedInjector,
      VideoPlayerActivity_GeneratedInjector,
      ParkingPickerActivity_GeneratedInjector,
      PhotoInspectionActivity_GeneratedInjector,
      PreferenceActivity_GeneratedInjector,
      StartActivity_GeneratedInjector,
      SystemMessageActivity_GeneratedInjector,
      AlarmAct_GeneratedInjector,
      CrewsListAct_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OrderHistAct_GeneratedInjector {
    // ActivityCBuilderModule binds this to ActivityComponentBuilder, and it is reached through
    // ActivityRetainedC's ActivityComponentManager.ActivityComponentBuilderEntryPoint. The built
    // ActivityC then answers the FragmentComponentManager and ViewComponentManager builder entry
    // points it implements, which is how fragments and views under an activity get their own
    // components. It also serves the default ViewModel factory entry points listed on the class.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AuthMainRepositoryModule.class,
          AuthMainSourceModule.class,
          CandidateMainRepositoryModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule, installed in SingletonC, binds this to
    // ActivityRetainedComponentBuilder. The root exposes it through the
    // ActivityRetainedComponentBuilderEntryPoint it implements, so no ActivityRetainedC can exist
    // before SingletonC does.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The service component is a child of SingletonC through ServiceCBuilderModule and a sibling of
   * ActivityRetainedC. FcmService and TMService are injected only from TMServiceModule and root
   * bindings; nothing in the activity branch, retained modules included, is reachable from here.
   * It installs no builder module, so it has no children of its own.
   */
  @Subcomponent(
      modules = TMServiceModule.class
  )
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      FcmService_GeneratedInjector,
      TMService_GeneratedInjector {
    /**
     * ServiceCBuilderModule binds this to ServiceComponentBuilder, and SingletonC returns it
     * through ServiceComponentManager.ServiceComponentBuilderEntryPoint. Each build yields a
     * separate ServiceC, so two services do not share service-level instances.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_AccountDataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      TMDriverApplication_GeneratedInjector,
      LocationSourceProvider,
      NetworkProvider,
      AppProvider,
      FcmProvider {
  }

  /**
   * This module is installed only in FragmentC. Its subcomponents attribute is what makes
   * ViewWithFragmentC a child of that component. Dropping it from FragmentC's list would remove
   * the child and leave ViewWithFragmentComponentBuilder unbound for the entry point FragmentC
   * implements.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * This module is installed only in ActivityC, and its subcomponents attribute makes FragmentC a
   * child of ActivityC. Because of that link, every fragment module can draw on ActivityC's
   * bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * This maps FragmentComponentBuilder to FragmentC.Builder. That binding is the value
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint returns when called on an
     * ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * This module is installed only in ActivityC, next to FragmentCBuilderModule. As a result, ViewC
   * and FragmentC are siblings, and a view built through ViewC cannot see fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * This maps ViewComponentBuilder to ViewC.Builder, which ActivityC exposes through
     * ViewComponentManager.ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * This module is installed only in ActivityRetainedC, which makes ViewModelC its child. Moving
   * it to ActivityC would change which bindings ViewModels can see.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * This maps ViewModelComponentBuilder to ViewModelC.Builder. The binding is only present in
     * ActivityRetainedC and the components below it.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * This module is installed only in ActivityRetainedC, and its subcomponents attribute makes
   * ActivityC that component's child. That is why activities inherit the retained modules such as
   * AuthMainSourceModule.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * A request travels like this: the activity component manager asks ActivityRetainedC for
     * ActivityComponentBuilder through the entry point, and this binding returns
     * ActivityC.Builder. The built ActivityC then serves the fragment and view builder entry
     * points in the same way.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * This module is installed only in SingletonC, and its subcomponents attribute makes
   * ActivityRetainedC a direct child of the root. That places it first on the path to every
   * activity, fragment, view and ViewModel component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * This maps ActivityRetainedComponentBuilder to ActivityRetainedC.Builder. The root's
     * ActivityRetainedComponentBuilderEntryPoint returns that builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This module is installed only in SingletonC, next to ActivityRetainedCBuilderModule. ServiceC
   * and ActivityRetainedC are therefore sibling branches, and services share only root bindings
   * with activities.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * This maps ServiceComponentBuilder to ServiceC.Builder, which SingletonC returns through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
