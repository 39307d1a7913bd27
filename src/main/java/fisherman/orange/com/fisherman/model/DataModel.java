package fisherman.orange.com.fisherman.model;

/**
 * A zone point; MapsActivity keeps lists of it for the red and green zones.
 */
public class DataModel {
}
