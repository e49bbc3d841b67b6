package com.wellevel.rentuladriver.data.result;

// An entry of a server answer that no screen reads yet.
public class RegisterDetail {
}
