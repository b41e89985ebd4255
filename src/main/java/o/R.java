package o;

public final class R {

    public static final class string {
        public static final int nao_cloud_maps_update_failed = 2132083168;
        public static final int nao_cloud_maps_update_success = 2132083169;
        public static final int nao_cloud_pdb_update_failed = 2132083170;
        public static final int nao_cloud_pdb_update_success = 2132083171;
        public static final int nao_service_sync_device_not_online = 2132083172;
        public static final int nao_service_sync_generate_pdb_on_progress = 2132083173;
        public static final int nao_service_sync_login_on_progress = 2132083174;
        public static final int nao_service_sync_update_pdb_on_progress = 2132083175;
        public static final int nao_service_sync_upload_error = 2132083176;
        public static final int nao_service_sync_upload_on_progress = 2132083177;
        public static final int preference_file_key;
        public static final int pst_notification_channel_description;
        public static final int pst_notification_channel_id;
        public static final int pst_notification_channel_name;
        public static final int pst_notification_name;
        public static final int sensor_ble = 2132083326;
        public static final int sensor_mems = 2132083327;
        public static final int sensor_mems_compass = 2132083328;
        public static final int sensor_mems_gyroscope = 2132083329;
        public static final int sensor_os_location = 2132083330;
        public static final int sensor_wifi = 2132083331;
        public static final int sensor_wifi_cell_id = 2132083332;

        static {
            preference_file_key = 2132083291;
            pst_notification_channel_description = 2132083298;
            pst_notification_channel_id = 2132083299;
            pst_notification_channel_name = 2132083300;
            pst_notification_name = 2132083301;
        }
    }
}
