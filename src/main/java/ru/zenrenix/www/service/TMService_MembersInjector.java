/*
 * Fills the dependency fields of a TMService object from a set of javax.inject Providers held
 * since construction. The create method and the constructor only store the eighteen providers, and
 * nothing is fetched until injectMembers runs. That method calls get() on each provider in a fixed
 * order and passes each result to a matching static setter that writes one field of the instance
 * directly, so those fields must be reachable from this package. The candidate controller is the
 * only dependency passed as a dagger Lazy instead of a fetched value, which defers its creation
 * until the service asks for it.
 */
package ru.zenrenix.www.service;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.controller.ServiceController;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;

/**
 * Holds no state beyond the providers, so one injector can fill any number of TMService objects;
 * every injectMembers call fetches values anew, and whether those are new or shared objects
 * depends on the providers.
 */
public final class TMService_MembersInjector implements MembersInjector<TMService> {
    private final Provider<Network> networkProvider;
    /**
     * Two providers share the LocationSource type and are kept apart only by position: the
     * argument after the network provider feeds noFilterLocationSource and the next feeds
     * primaryLocationSource, so swapping them at a call site would compile and cross the two
     * fields.
     */
    private final Provider<LocationSource> noFilterLocationSourceProvider;
    private final Provider<LocationSource> primaryLocationSourceProvider;
    private final Provider<MediaWrapper> mediaWrapperProvider;
    /**
     * Eleven providers share the ServiceController type, so the compiler cannot catch arguments
     * passed in the wrong order; each is tied to its field only by its place in the constructor
     * and create parameter lists.
     */
    private final Provider<ServiceController> chatControllerProvider;
    private final Provider<ServiceController> systemMessageControllerProvider;
    private final Provider<ServiceController> newsControllerProvider;
    private final Provider<ServiceController> templateMessagesControllerProvider;
    private final Provider<ServiceController> carAttributesControllerProvider;
    private final Provider<ServiceController> pollsControllerProvider;
    private final Provider<ServiceController> locationControllerProvider;
    private final Provider<ServiceController> soundControllerProvider;
    private final Provider<ServiceController> attributeControllerProvider;
    /**
     * Kept as a provider like the others, but injectMembers wraps it in a Lazy instead of calling
     * get() on it.
     */
    private final Provider<ServiceController> candidateControllerTypeProvider;
    private final Provider<ServiceController> photoInspectionControllerProvider;
    private final Provider<TaximeterData> taximeterDataProvider;
    private final Provider<ZonesStorage> zonesStorageProvider;
    private final Provider<CityRanges> cityRangesProvider;

    /**
     * Only stores references and calls no provider, so building the injector creates none of the
     * dependencies.
     */
    public TMService_MembersInjector(Provider<Network> networkProvider,
            Provider<LocationSource> noFilterLocationSourceProvider,
            Provider<LocationSource> primaryLocationSourceProvider,
            Provider<MediaWrapper> mediaWrapperProvider,
            Provider<ServiceController> chatControllerProvider,
            Provider<ServiceController> systemMessageControllerProvider,
            Provider<ServiceController> newsControllerProvider,
            Provider<ServiceController> templateMessagesControllerProvider,
            Provider<ServiceController> carAttributesControllerProvider,
            Provider<ServiceController> pollsControllerProvider,
            Provider<ServiceController> locationControllerProvider,
            Provider<ServiceController> soundControllerProvider,
            Provider<ServiceController> attributeControllerProvider,
            Provider<ServiceController> candidateControllerTypeProvider,
            Provider<ServiceController> photoInspectionControllerProvider,
            Provider<TaximeterData> taximeterDataProvider, Provider<ZonesStorage> zonesStorageProvider,
            Provider<CityRanges> cityRangesProvider) {
        this.networkProvider = networkProvider;
        this.noFilterLocationSourceProvider = noFilterLocationSourceProvider;
        this.primaryLocationSourceProvider = primaryLocationSourceProvider;
        this.mediaWrapperProvider = mediaWrapperProvider;
        this.chatControllerProvider = chatControllerProvider;
        this.systemMessageControllerProvider = systemMessageControllerProvider;
        this.newsControllerProvider = newsControllerProvider;
        this.templateMessagesControllerProvider = templateMessagesControllerProvider;
        this.carAttributesControllerProvider = carAttributesControllerProvider;
        this.pollsControllerProvider = pollsControllerProvider;
        this.locationControllerProvider = locationControllerProvider;
        this.soundControllerProvider = soundControllerProvider;
        this.attributeControllerProvider = attributeControllerProvider;
        this.candidateControllerTypeProvider = candidateControllerTypeProvider;
        this.photoInspectionControllerProvider = photoInspectionControllerProvider;
        this.taximeterDataProvider = taximeterDataProvider;
        this.zonesStorageProvider = zonesStorageProvider;
        this.cityRangesProvider = cityRangesProvider;
    }

    /**
     * Fetches each dependency and assigns it in declaration order; if a provider's get() throws,
     * the fields assigned before it stay set and the rest are left untouched, so a failed call can
     * leave the service partly filled.
     */
    @Override
    public void injectMembers(TMService instance) {
        injectNetwork(instance, networkProvider.get());
        injectNoFilterLocationSource(instance, noFilterLocationSourceProvider.get());
        injectPrimaryLocationSource(instance, primaryLocationSourceProvider.get());
        injectMediaWrapper(instance, mediaWrapperProvider.get());
        injectChatController(instance, chatControllerProvider.get());
        injectSystemMessageController(instance, systemMessageControllerProvider.get());
        injectNewsController(instance, newsControllerProvider.get());
        injectTemplateMessagesController(instance, templateMessagesControllerProvider.get());
        injectCarAttributesController(instance, carAttributesControllerProvider.get());
        injectPollsController(instance, pollsControllerProvider.get());
        injectLocationController(instance, locationControllerProvider.get());
        injectSoundController(instance, soundControllerProvider.get());
        injectAttributeController(instance, attributeControllerProvider.get());
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get() the first time the
        // service asks for the value and returns that same cached object afterwards, with locking
        // so concurrent first calls still create it once. A new Lazy is made on each injectMembers
        // call, so each TMService keeps its own cached controller.
        injectCandidateControllerType(instance, DoubleCheck.lazy(candidateControllerTypeProvider));
        injectPhotoInspectionController(instance, photoInspectionControllerProvider.get());
        injectTaximeterData(instance, taximeterDataProvider.get());
        injectZonesStorage(instance, zonesStorageProvider.get());
        injectCityRanges(instance, cityRangesProvider.get());
    }

    /**
     * Takes the same parameters in the same order as the constructor and returns the injector
     * typed as the MembersInjector interface, so callers depend only on injectMembers.
     */
    public static MembersInjector<TMService> create(Provider<Network> networkProvider,
            Provider<LocationSource> noFilterLocationSourceProvider,
            Provider<LocationSource> primaryLocationSourceProvider,
            Provider<MediaWrapper> mediaWrapperProvider,
            Provider<ServiceController> chatControllerProvider,
            Provider<ServiceController> systemMessageControllerProvider,
            Provider<ServiceController> newsControllerProvider,
            Provider<ServiceController> templateMessagesControllerProvider,
            Provider<ServiceController> carAttributesControllerProvider,
            Provider<ServiceController> pollsControllerProvider,
            Provider<ServiceController> locationControllerProvider,
            Provider<ServiceController> soundControllerProvider,
            Provider<ServiceController> attributeControllerProvider,
            Provider<ServiceController> candidateControllerTypeProvider,
            Provider<ServiceController> photoInspectionControllerProvider,
            Provider<TaximeterData> taximeterDataProvider, Provider<ZonesStorage> zonesStorageProvider,
            Provider<CityRanges> cityRangesProvider) {
        return new TMService_MembersInjector(networkProvider, noFilterLocationSourceProvider,
                primaryLocationSourceProvider, mediaWrapperProvider, chatControllerProvider,
                systemMessageControllerProvider, newsControllerProvider, templateMessagesControllerProvider,
                carAttributesControllerProvider, pollsControllerProvider, locationControllerProvider,
                soundControllerProvider, attributeControllerProvider, candidateControllerTypeProvider,
                photoInspectionControllerProvider, taximeterDataProvider, zonesStorageProvider,
                cityRangesProvider);
    }

    /**
     * Each static inject method is a single field write with no null check, so a null from a
     * provider is stored as is; they can also be called on their own to set one field, the way the
     * TaximeterData factory uses its injector's setters.
     */
    public static void injectNetwork(TMService instance, Network network) {
        instance.network = network;
    }

    public static void injectNoFilterLocationSource(TMService instance,
            LocationSource noFilterLocationSource) {
        instance.noFilterLocationSource = noFilterLocationSource;
    }

    public static void injectPrimaryLocationSource(TMService instance,
            LocationSource primaryLocationSource) {
        instance.primaryLocationSource = primaryLocationSource;
    }

    public static void injectMediaWrapper(TMService instance, MediaWrapper mediaWrapper) {
        instance.mediaWrapper = mediaWrapper;
    }

    public static void injectChatController(TMService instance, ServiceController chatController) {
        instance.chatController = chatController;
    }

    public static void injectSystemMessageController(TMService instance,
            ServiceController systemMessageController) {
        instance.systemMessageController = systemMessageController;
    }

    public static void injectNewsController(TMService instance, ServiceController newsController) {
        instance.newsController = newsController;
    }

    public static void injectTemplateMessagesController(TMService instance,
            ServiceController templateMessagesController) {
        instance.templateMessagesController = templateMessagesController;
    }

    public static void injectCarAttributesController(TMService instance,
            ServiceController carAttributesController) {
        instance.carAttributesController = carAttributesController;
    }

    public static void injectPollsController(TMService instance, ServiceController pollsController) {
        instance.pollsController = pollsController;
    }

    public static void injectLocationController(TMService instance,
            ServiceController locationController) {
        instance.locationController = locationController;
    }

    public static void injectSoundController(TMService instance, ServiceController soundController) {
        instance.soundController = soundController;
    }

    public static void injectAttributeController(TMService instance,
            ServiceController attributeController) {
        instance.attributeController = attributeController;
    }

    /**
     * Stores the Lazy wrapper itself rather than a controller, so this assignment creates nothing;
     * the controller is built only when get() is called on the stored Lazy.
     */
    public static void injectCandidateControllerType(TMService instance,
            Lazy<ServiceController> candidateControllerType) {
        instance.candidateControllerType = candidateControllerType;
    }

    public static void injectPhotoInspectionController(TMService instance,
            ServiceController photoInspectionController) {
        instance.photoInspectionController = photoInspectionController;
    }

    public static void injectTaximeterData(TMService instance, TaximeterData taximeterData) {
        instance.taximeterData = taximeterData;
    }

    public static void injectZonesStorage(TMService instance, ZonesStorage zonesStorage) {
        instance.zonesStorage = zonesStorage;
    }

    /**
     * Last field written by injectMembers; by the time it runs, every other field has already been
     * assigned on the same instance.
     */
    public static void injectCityRanges(TMService instance, CityRanges cityRanges) {
        instance.cityRanges = cityRanges;
    }
}
