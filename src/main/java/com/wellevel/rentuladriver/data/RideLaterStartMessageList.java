package com.wellevel.rentuladriver.data;

// The answer row of rl_driver_start_trip.php: a status and a result, as every message row.
public class RideLaterStartMessageList extends Message {
}
